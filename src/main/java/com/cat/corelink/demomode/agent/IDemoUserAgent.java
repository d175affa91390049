/*
 * Marker type for demo-mode user agents; it adds nothing to UserAgent.
 */
package com.cat.corelink.demomode.agent;

import o.UserAgent;

public interface IDemoUserAgent extends UserAgent
{
}
