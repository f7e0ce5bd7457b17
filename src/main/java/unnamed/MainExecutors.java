/*
 * One shared MainThreadExecutor, created when this class is first used.
 */
package unnamed;

public final class MainExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
