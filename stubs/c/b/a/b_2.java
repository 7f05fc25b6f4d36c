// Replacement for the object mapper's model base: a model's simple fields are the columns of its table.
package c.b.a;

public abstract class b_2 {

    /** The row id of this model in its table, 0 until it is saved or when it was not read from one. */
    public long _id;

    /**
     * Stores this model as a row of its table, replacing the row that has the same unique columns.
     *
     * @return the row id
     */
    public long save(d_2 helper) {
        return helper.insert(this);
    }
}
