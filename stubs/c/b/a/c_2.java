// Replacement for the object mapper's query builder: where clauses joined with AND, read as a cursor or a list.
package c.b.a;

import java.util.ArrayList;
import java.util.List;

public class c_2<T extends b_2> {

    private final d_2 helper;
    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    c_2(d_2 helper, Class<T> type) {
        this.helper = helper;
        this.type = type;
    }

    /** Adds a where clause; its ? marks take the values in order. */
    public c_2<T> a(String clause, Object... values) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object value : values) {
            args.add(String.valueOf(value));
        }
        return this;
    }

    /** Adds a further where clause, as {@link #a(String, Object...)}. */
    public c_2<T> b(String clause, Object... values) {
        return a(clause, values);
    }

    /** Runs the query. */
    public a_2<T> a() {
        return new a_2<>(type, helper.getReadableDatabase().query(d_2.table(type), null,
                where.length() == 0 ? null : where.toString(), args.toArray(new String[0]), null, null, null));
    }

    /** Runs the query and reads every row. */
    public List<T> b() {
        List<T> list = new ArrayList<>();
        a_2<T> cursor = a();
        try {
            while (cursor.hasNext()) {
                list.add(cursor.next());
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
