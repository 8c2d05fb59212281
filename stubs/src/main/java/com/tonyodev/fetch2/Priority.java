// Stand-in for Fetch2 (download manager; not served by any registry here): a request's priority.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
