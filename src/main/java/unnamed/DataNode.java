package unnamed;

/**
 * A type that Transformer names; nothing needs more of it.
 */
public interface DataNode {
}
