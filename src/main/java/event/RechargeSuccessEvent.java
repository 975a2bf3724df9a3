/*
 * An empty event type: the class alone is the signal, and it carries no data.
 */
package event;

public class RechargeSuccessEvent {
}
