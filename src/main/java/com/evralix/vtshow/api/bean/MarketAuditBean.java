/*
 * Holds a channel name with its list of version strings in audit.
 */
package com.evralix.vtshow.api.bean;

import java.io.Serializable;
import java.util.List;

public class MarketAuditBean implements Serializable {

    public String channel;

    public List<String> versionInAudit;

}
