/*
 * Empty marker posted on EventBus once MainAct has stored the common settings.
 */
package com.yz.baselib.event;

public class GetSettingsEvent {
}
