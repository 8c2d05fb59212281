// Stand-in for Fetch2 (download manager; not served by any registry here): the network a request may use.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}
