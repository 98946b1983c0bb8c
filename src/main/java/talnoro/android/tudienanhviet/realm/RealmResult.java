/*
 * Outcome posted to handlers; status defaults to 0, meaning STATUS_FAIL.
 */
package talnoro.android.tudienanhviet.realm;

public class RealmResult<T> {

    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    public int status;
    public T data;

}
