package unnamed;

/**
 * The base of MenuBase; nothing needs more of it.
 */
public abstract class BaseComponent {
}
