/*
 * Stand-in for Realm's query (io.realm): filters the rows the Realm stand-in holds, in the order
 * they were stored.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<E> rows;

    RealmQuery(Class<E> clazz, List<E> rows) {
        this.clazz = clazz;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        List<E> matches = new ArrayList<>();
        try {
            for (E row : rows) {
                if (value.equals(clazz.getField(fieldName).get(row))) {
                    matches.add(row);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
        return new RealmQuery<>(clazz, matches);
    }

    public long count() {
        return rows.size();
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<E> findAll() {
        // Returns a plain list, not Realm's live RealmResults, so later writes don't appear in it.
        return rows;
    }
}
