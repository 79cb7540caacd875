/*
 * Empty class with no fields or methods.
 */
package zalvera.sizmoney.fragment;

public class PlanFragment1 {
}
