package discovery;

/**
 * Base of the discovery result holders.
 */
public abstract class AbstractDiscovery {
}
