package ai.fritz.core.client;

/**
 * Unlike java.util.Optional, of(null) is allowed. It returns a new instance that is not present,
 * rather than EMPTY.
 */
public class FritzOptional<T> {

    /**
     * Common instance for {@code empty()}.
     */
    private static final FritzOptional<?> EMPTY = new FritzOptional<>();

    /**
     * If non-null, the value; if null, indicates no value is present
     */
    private final T value;

    /**
     * Constructs an empty instance.
     *
     * @implNote Generally only one empty instance, {@link FritzOptional#EMPTY},
     * should exist per VM.
     */
    private FritzOptional() {
        this.value = null;
    }

    /**
     * Returns an {@code FritzOptional}  with the value {@code null}.
     */
    public static <T> FritzOptional<T> empty() {
        // The unchecked cast is sound because EMPTY holds no value of any type.
        @SuppressWarnings("unchecked")
        FritzOptional<T> t = (FritzOptional<T>) EMPTY;
        return t;
    }

    /**
     * Constructs an instance holding the given value.
     *
     * @param value the value to hold
     */
    private FritzOptional(T value) {
        this.value = value;
    }

    /**
     * Returns the value held by this {@code FritzOptional}, or {@code null} if none is present.
     *
     * @return the value held by this {@code FritzOptional}
     */
    public T get() {
        return value;
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean isPresent() {
        // Presence is decided only by non-null value, so of(null) also reports false.
        return value != null;
    }

    @Override
    public String toString() {
        return value != null
                ? String.format("FritzOptional[%s]", value)
                : "FritzOptional.empty";
    }

    /**
     * Returns an {@code FritzOptional} holding the specified value.
     *
     * @param <T>   the class of the value
     * @param value the value to hold
     * @return an {@code FritzOptional} holding the value
     */
    public static <T> FritzOptional<T> of(T value) {
        return new FritzOptional<T>(value);
    }
}
