package unnamed;

/**
 * A type that ConfigSource names; nothing needs more of it.
 */
public interface ServiceAccessor {
}
