/*
 * Callbacks for a background task: preExecute runs before the work, and postExecute receives its
 * result afterwards.
 */
package com.talvoNix.hnfhTFGVC56tg;

interface TaskListener {

    void postExecute(Object result, boolean show);

    void preExecute();
}
