package com.talvoNix.hnfhTFGVC56tg;

/** Another name for TaskListener. */
interface TaskCallback extends TaskListener {
}
