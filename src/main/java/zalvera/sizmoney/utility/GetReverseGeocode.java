package zalvera.sizmoney.utility;

/**
 * Result type of the reverse geocoding task; the task stores its results in Util.
 */
public class GetReverseGeocode {
}
