/*
 * Holds the paging state and filters of one feed query. Only feedType, subType, sourceId and type
 * decide equals and hashCode; page, maxId, requestedIds, events and extra are left out, so a
 * request keeps its identity as it moves through pages. reset sets page back to 1 and empties
 * events and requestedIds, but leaves maxId and the identity fields unchanged.
 */
package com.meltavex.camera.android.newsfeed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NewsfeedRequest {
    private static int MODE_PAIR = 2;
    private static int MODE_QUAD = 4;
    private static int MODE_SINGLE = 1;
    private static int MODE_UNSET = 0;
    /**
     * Starts at Long.MAX_VALUE and is left unchanged by reset.
     */
    public long maxId;
    public String extra;
    public ArrayList<NewsfeedEvent> events;
    public int feedType;
    public int page;
    /**
     * A HashSet, so each id is held once however often it is added.
     */
    public Set<Long> requestedIds;
    public int sourceId;
    public int subType;
    public String type;

    public NewsfeedRequest(int feedType, int sourceId, int subType, String type) {
        this(feedType, sourceId, subType, type, null);
    }

    public NewsfeedRequest(int feedType, int sourceId, int subType, String type, String extra) {
        this.maxId = Long.MAX_VALUE;
        this.type = "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,4001,4002,4005,501,701,709,2063,2062,3912,708,1113,4003,4004";
        this.requestedIds = new HashSet<>();
        this.events = new ArrayList<>();
        this.page = 1;
        this.feedType = feedType;
        this.sourceId = sourceId;
        this.subType = subType;
        // Stored as given, so a null type stays null, and equals and hashCode handle that case.
        this.type = type;
        this.extra = extra;
    }

    public final void reset() {
        this.events.clear();
        this.page = 1;
        this.requestedIds.clear();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Needs an exact class match, so a subclass instance never equals a plain NewsfeedRequest,
        // even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        NewsfeedRequest other = (NewsfeedRequest) obj;
        if (this.feedType != other.feedType) {
            return false;
        }
        if (this.subType != other.subType) {
            return false;
        }
        if (this.sourceId != other.sourceId) {
            return false;
        }
        // Two null types count as equal; a null type never equals a non-null one.
        if (this.type == null) {
            if (other.type != null) {
                return false;
            }
        } else if (!this.type.equals(other.type)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        // Folds the fields with a factor of 31: feedType 1, subType 2, sourceId 3 and a null type
        // give ((1*31+2)*31+3)*31+0 = 31806.
        int result = this.feedType;
        result = 31 * result + this.subType;
        result = 31 * result + this.sourceId;
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }
}
