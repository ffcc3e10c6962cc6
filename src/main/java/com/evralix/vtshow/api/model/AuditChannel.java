/*
 * One entry of the audit configuration: a channel name and the version names under review.
 */
package com.evralix.vtshow.api.model;

import java.io.Serializable;
import java.util.List;

public class AuditChannel implements Serializable {
    public String channel;
    public List<String> versionInAudit;
}
