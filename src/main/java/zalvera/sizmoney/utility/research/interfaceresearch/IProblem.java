package zalvera.sizmoney.utility.research.interfaceresearch;

/**
 * A problem found on the device by the monitor.
 */
public interface IProblem {
}
