/*
 * Stand-in for Realm's base of stored classes (io.realm). Serializable so that the Realm
 * stand-in can write its rows to its file.
 */
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}
