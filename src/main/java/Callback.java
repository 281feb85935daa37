/**
 * simple interface to handle object in a specific way depending on the
 * implementation
 */

public interface Callback {

    /**
     * Handles an object.
     *
     * @param result
     */

    void call(Object result);

}
