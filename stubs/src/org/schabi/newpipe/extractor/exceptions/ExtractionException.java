// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.exceptions.ExtractionException
// (the library is not served here): the checked error of the stand-in extractor.
package org.schabi.newpipe.extractor.exceptions;

public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }
}
