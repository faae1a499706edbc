// Stand-in for Firestore's Query: equality filters, one descending ordering and a limit over an in-memory collection.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { DESCENDING }

    final String collection;
    private final List<Object[]> filters; // {field, value}
    private final String orderField;
    private final long limit;

    Query(String collection, List<Object[]> filters, String orderField, long limit) {
        this.collection = collection;
        this.filters = filters;
        this.orderField = orderField;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, value});
        return new Query(collection, more, orderField, limit);
    }

    /**
     * The direction is ignored and results always sort descending; Firestore also offers
     * ASCENDING.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(collection, filters, field, limit);
    }

    public Query limit(long limit) {
        return new Query(collection, filters, orderField, limit);
    }

    /** The listener gets the matching documents at once and again after every write to the collection, until removed. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return FirebaseFirestore.listen(this, listener);
    }

    /** Matching documents of a collection (id -> fields, in id order). */
    QuerySnapshot run(Map<String, Map<String, Object>> documents) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : documents.entrySet()) {
            boolean match = orderField == null || doc.getValue().containsKey(orderField);
            for (Object[] f : filters) match &= doc.getValue().containsKey((String) f[0]) && equal(doc.getValue().get((String) f[0]), f[1]);
            if (match) result.add(new QueryDocumentSnapshot(doc.getValue()));
        }
        if (orderField != null) {
            result.sort((a, b) -> compare(b.get(orderField), a.get(orderField)));
        }
        return new QuerySnapshot(result.size() > limit ? result.subList(0, (int) limit) : result);
    }

    private static boolean equal(Object a, Object b) {
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        // Non-numbers compare by their string form, unlike Firestore, which orders values by type
        // before value.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
