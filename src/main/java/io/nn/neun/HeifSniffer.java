/*
 * Media extractor that recognizes its format by peeking an ftyp box header and brand, and passes
 * all reading to a SingleSampleExtractor set up with the "image/heif" container type. sniff only
 * peeks. init, seek and read forward unchanged to that delegate, which is built once per instance
 * together with a reusable four-byte scratch buffer.
 */
package io.nn.neun;

import java.io.IOException;
import java.util.List;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import kotlin.Metadata;

@Metadata
public final class HeifSniffer implements Extractor {
    
    /**
     * Number of bytes peeked for each check; scratch is sized to match.
     */
    public static final int BRAND_HEADER_SIZE = 4;
    
    public static final int BRAND_HEIC = 1751476579;
    
    public static final int TYPE_FTYP = 1718909296;

    public final SingleSampleExtractor delegate;

    public final ParsableByteArray scratch;

    public HeifSniffer() {

        scratch = new ParsableByteArray(BRAND_HEADER_SIZE);
        delegate =  new SingleSampleExtractor(-1, -1, "image/heif");
    }

    /**
     * Resets scratch to four readable bytes, peeks the next four bytes and reads them as a
     * big-endian int. Each call moves the peek position forward by four, so successive calls
     * compare consecutive words.
     */
    private boolean matchesBrand(ExtractorInput input, int brand) throws IOException {
        scratch.reset(BRAND_HEADER_SIZE);
        input.peekFully(scratch.getData(), 0, BRAND_HEADER_SIZE);
        int readBrand = scratch.readInt();
        return readBrand == brand;
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return Extractor.super.getUnderlyingImplementation();
    }

    @Override
    public List getSniffFailureDetails() {
        return Extractor.super.getSniffFailureDetails();
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        // Check for ftyp box with heic brand.
        extractorInput.advancePeekPosition(4); // length field
        // Skips the four-byte length field, then checks the box type against TYPE_FTYP. The brand
        // is peeked only when the type matches, because && stops at the first false.
        return matchesBrand(extractorInput, TYPE_FTYP) && matchesBrand(extractorInput, BRAND_HEIC);
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
        delegate.init(extractorOutput);
    }

    @Override
    public void seek(long l, long l1) {
        delegate.seek(l, l1);
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        return delegate.read(extractorInput, positionHolder);
    }

    @Override
    public void release() {
        // Do nothing.
    }
}
