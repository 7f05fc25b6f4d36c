package retrofit;

/**
 * The failure that LanravoCallback hands to its subclasses: the same message, URL, response, kind
 * and cause as the RetrofitError it is built from. It sits in package retrofit because
 * RetrofitError's constructor is package-private.
 */
public class LanravoError extends RetrofitError {
    private final RetrofitError retrofitError;

    public LanravoError(RetrofitError retrofitError) {
        // The converter is passed as null here; getBodyAs below never uses it and goes to the
        // wrapped error instead.
        super(retrofitError.getMessage(), retrofitError.getUrl(), retrofitError.getResponse(), null,
                retrofitError.getSuccessType(), retrofitError.getKind(), retrofitError.getCause());
        this.retrofitError = retrofitError;
    }

    /**
     * The converter that reads the body stays with the wrapped error, so reading goes through it.
     */
    @Override
    public Object getBodyAs(java.lang.reflect.Type type) {
        return retrofitError.getBodyAs(type);
    }
}
