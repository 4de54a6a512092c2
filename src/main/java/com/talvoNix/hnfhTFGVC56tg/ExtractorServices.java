package com.talvoNix.hnfhTFGVC56tg;

import org.schabi.newpipe.extractor.StreamingService;

//hands out the video site service of the extractor
/*package-private*/
class ExtractorServices {
    private static StreamingService service;

    public static synchronized StreamingService getService() {
        if (service == null)
            service = new StreamingService();
        return service;
    }
}
