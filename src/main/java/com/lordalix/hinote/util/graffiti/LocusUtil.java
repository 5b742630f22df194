package com.lordalix.hinote.util.graffiti;

/**
 * A page's drawing state. PageInfo only keeps a reference to it; this build has no drawing code.
 */
public class LocusUtil {
}
