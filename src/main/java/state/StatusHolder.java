package state;

/**
 * The status AppContext holds for the running app.
 */
public class StatusHolder {
}
