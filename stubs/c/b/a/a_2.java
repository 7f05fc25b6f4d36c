// Replacement for the object mapper's query cursor: walks the rows of a query as models.
package c.b.a;

import android.database.Cursor;

import java.io.Closeable;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T extends b_2> implements Iterator<T>, Closeable {

    private final Class<T> type;
    private final Cursor cursor;

    a_2(Class<T> type, Cursor cursor) {
        this.type = type;
        this.cursor = cursor;
    }

    @Override
    public boolean hasNext() {
        return !cursor.isClosed() && cursor.getPosition() + 1 < cursor.getCount();
    }

    @Override
    public T next() {
        if (!hasNext() || !cursor.moveToNext()) {
            throw new NoSuchElementException();
        }
        return d_2.read(type, cursor);
    }

    @Override
    public void close() {
        cursor.close();
    }
}
