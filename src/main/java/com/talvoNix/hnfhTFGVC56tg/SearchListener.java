package com.talvoNix.hnfhTFGVC56tg;

//the same callbacks as ResultListener, under the name SearchFragment implements
public interface SearchListener extends ResultListener {
}
