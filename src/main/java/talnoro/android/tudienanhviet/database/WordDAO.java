/*
 * Declares an empty data-access class with no members.
 */
package talnoro.android.tudienanhviet.database;

public class WordDAO {
}
