/*
 * Reads, writes and sizes an AVC decoder configuration record: four one-byte fields, two
 * bit-packed bytes holding lengthSizeMinusOne and the sequence parameter set count,
 * length-prefixed sequence and picture parameter set lists, and an extension block with chroma
 * format, bit depths and sequence parameter set extensions, present only for profiles 100, 110,
 * 122 and 144. The parsing constructor, write and contentSize follow this layout in the same
 * order. Reserved bits are kept in the padding fields so that write can emit the values that were
 * read.
 */
package media.avc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bits.BitReader;
import bits.BitWriter;
import iso.BufferReader;
import iso.BufferWriter;

public class AvcDecoderConfigurationRecord {
    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;
    public int lengthSizeMinusOne;
    /**
     * Each element is a byte[] holding one NAL unit without its 2-byte length prefix.
     */
    public List sequenceParameterSets;
    public List pictureParameterSets;
    /**
     * The parser clears this when fewer than four bytes follow the picture parameter sets; even
     * when true, the extension block is used only for profiles 100, 110, 122 and 144.
     */
    public boolean hasExtensions;
    public int chromaFormat;
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;
    public List sequenceParameterSetExtensions;
    /**
     * Reserved bits stored as read. The default 63 fills its 6-bit field with ones, 7 fills the
     * 3-bit field before the sequence set count, and 31 fills each 5-bit bit-depth field.
     */
    public int lengthSizeMinusOnePaddingBits;
    public int sequenceParameterSetsPaddingBits;
    public int chromaFormatPaddingBits;
    public int bitDepthLumaMinus8PaddingBits;
    public int bitDepthChromaMinus8PaddingBits;

    public AvcDecoderConfigurationRecord() {
        sequenceParameterSets = new ArrayList();
        pictureParameterSets = new ArrayList();
        hasExtensions = true;
        // This constructor defaults chromaFormat to 1; the parsing constructor instead reads it or
        // sets it to -1.
        chromaFormat = 1;
        bitDepthLumaMinus8 = 0;
        bitDepthChromaMinus8 = 0;
        sequenceParameterSetExtensions = new ArrayList();
        lengthSizeMinusOnePaddingBits = 63;
        sequenceParameterSetsPaddingBits = 7;
        chromaFormatPaddingBits = 31;
        bitDepthLumaMinus8PaddingBits = 31;
        bitDepthChromaMinus8PaddingBits = 31;
    }

    public AvcDecoderConfigurationRecord(ByteBuffer byteBuffer) {
        sequenceParameterSets = new ArrayList();
        pictureParameterSets = new ArrayList();
        hasExtensions = true;
        bitDepthLumaMinus8 = 0;
        bitDepthChromaMinus8 = 0;
        sequenceParameterSetExtensions = new ArrayList();
        lengthSizeMinusOnePaddingBits = 63;
        sequenceParameterSetsPaddingBits = 7;
        chromaFormatPaddingBits = 31;
        bitDepthLumaMinus8PaddingBits = 31;
        bitDepthChromaMinus8PaddingBits = 31;
        // Fields are read strictly in stream order, and each BufferReader call advances the
        // buffer.
        configurationVersion = BufferReader.readUInt8(byteBuffer);
        avcProfileIndication = BufferReader.readUInt8(byteBuffer);
        profileCompatibility = BufferReader.readUInt8(byteBuffer);
        avcLevelIndication = BufferReader.readUInt8(byteBuffer);

        BitReader reader = new BitReader(byteBuffer);
        lengthSizeMinusOnePaddingBits = reader.read(6);
        lengthSizeMinusOne = reader.read(2);
        sequenceParameterSetsPaddingBits = reader.read(3);
        // The count has five bits, so a record holds at most 31 sequence parameter sets.
        int numOfSequenceParameterSets = reader.read(5);

        for(int i = 0; i < numOfSequenceParameterSets; ++i) {
            // Each entry is a 16-bit length followed by that many bytes; get throws
            // BufferUnderflowException if fewer bytes remain.
            byte[] sequenceParameterSetNALUnit = new byte[BufferReader.readUInt16(byteBuffer)];
            byteBuffer.get(sequenceParameterSetNALUnit);
            sequenceParameterSets.add(sequenceParameterSetNALUnit);
        }

        // One byte, so up to 255 picture parameter sets.
        long numOfPictureParameterSets = BufferReader.readUInt8(byteBuffer);

        for(int i = 0; i < numOfPictureParameterSets; ++i) {
            byte[] pictureParamSetNALUnit = new byte[BufferReader.readUInt16(byteBuffer)];
            byteBuffer.get(pictureParamSetNALUnit);
            pictureParameterSets.add(pictureParamSetNALUnit);
        }
        // The extension block takes four bytes before its entries, three bit-packed bytes and one
        // count byte, so fewer than four remaining means it is treated as absent.
        if (byteBuffer.remaining() < 4) {
            hasExtensions = false;
        }

        // Only the High profiles (100, 110, 122, 144) carry the extension fields
        if (hasExtensions && (avcProfileIndication == 100 || avcProfileIndication == 110 || avcProfileIndication == 122 || avcProfileIndication == 144)) {
            BitReader extReader = new BitReader(byteBuffer);
            chromaFormatPaddingBits = extReader.read(6);
            chromaFormat = extReader.read(2);
            bitDepthLumaMinus8PaddingBits = extReader.read(5);
            bitDepthLumaMinus8 = extReader.read(3);
            bitDepthChromaMinus8PaddingBits = extReader.read(5);
            bitDepthChromaMinus8 = extReader.read(3);
            long numOfSequenceParameterSetExt = BufferReader.readUInt8(byteBuffer);

            for (int i = 0; i < numOfSequenceParameterSetExt; ++i) {
                byte[] sequenceParameterSetExtNALUnit = new byte[BufferReader.readUInt16(byteBuffer)];
                byteBuffer.get(sequenceParameterSetExtNALUnit);
                sequenceParameterSetExtensions.add(sequenceParameterSetExtNALUnit);
            }
        } else {
            // -1 marks these fields as not read, either because the profile has no extension block
            // or because the buffer was too short.
            chromaFormat = -1;
            bitDepthLumaMinus8 = -1;
            bitDepthChromaMinus8 = -1;
        }
    }

    /**
     * Writes contentSize() bytes in parse order, so the buffer must have at least that much room
     * left. A list longer than its count field allows (31 sequence sets, 255 picture or extension
     * sets) does not fit.
     */
    public void write(ByteBuffer byteBuffer) {
        BufferWriter.writeUInt8(byteBuffer, configurationVersion);
        BufferWriter.writeUInt8(byteBuffer, avcProfileIndication);
        BufferWriter.writeUInt8(byteBuffer, profileCompatibility);
        BufferWriter.writeUInt8(byteBuffer, avcLevelIndication);

        BitWriter writer = new BitWriter(byteBuffer);
        writer.write(lengthSizeMinusOnePaddingBits, 6);
        writer.write(lengthSizeMinusOne, 2);

        writer.write(sequenceParameterSetsPaddingBits, 3);
        writer.write(sequenceParameterSets.size(), 5);

        Iterator s;
        byte[] pps;
        // The loop update runs put after the body, so each entry goes out as its 16-bit length
        // followed by its bytes.
        for(s = sequenceParameterSets.iterator(); s.hasNext(); byteBuffer.put(pps)) {
            pps = (byte[])s.next();
            BufferWriter.writeUInt16(byteBuffer, pps.length);
        }

        BufferWriter.writeUInt8(byteBuffer, pictureParameterSets.size());
        for(s = pictureParameterSets.iterator(); s.hasNext(); byteBuffer.put(pps)) {
            pps = (byte[])s.next();
            BufferWriter.writeUInt16(byteBuffer, pps.length);
        }

        if (hasExtensions && (avcProfileIndication == 100 || avcProfileIndication == 110 || avcProfileIndication == 122 || avcProfileIndication == 144)) {
            BitWriter extWriter = new BitWriter(byteBuffer);
            extWriter.write(chromaFormatPaddingBits, 6);
            extWriter.write(chromaFormat, 2);
            extWriter.write(bitDepthLumaMinus8PaddingBits, 5);
            extWriter.write(bitDepthLumaMinus8, 3);
            extWriter.write(bitDepthChromaMinus8PaddingBits, 5);
            extWriter.write(bitDepthChromaMinus8, 3);
            BufferWriter.writeUInt8(byteBuffer, sequenceParameterSetExtensions.size());

            for(s = sequenceParameterSetExtensions.iterator(); s.hasNext(); byteBuffer.put(pps)) {
                pps = (byte[])s.next();
                BufferWriter.writeUInt16(byteBuffer, pps.length);
            }
        }
    }

    /**
     * Counts bytes in write's layout: 6 for the four single-byte fields and two packed bytes, 2
     * plus length per set, 1 for the picture set count, and 4 for the extension's packed bytes and
     * count. One 20-byte sequence set and one 4-byte picture set under profile 66 give 6 + 22 + 1
     * + 6 = 35.
     */
    public long contentSize() {
        long size = 6L;

        byte[] aSequenceParameterSets;
        for(Iterator i$ = sequenceParameterSets.iterator(); i$.hasNext(); size += (long)(2 + aSequenceParameterSets.length)) {
            aSequenceParameterSets = (byte[])i$.next();
        }

        size++;

        byte[] pictureParameterSet;
        for(Iterator i$ = pictureParameterSets.iterator(); i$.hasNext(); size += (long)(2 + pictureParameterSet.length)) {
            pictureParameterSet = (byte[])i$.next();
        }

        if (hasExtensions && (avcProfileIndication == 100 || avcProfileIndication == 110 || avcProfileIndication == 122 || avcProfileIndication == 144)) {
            size += 4L;

            byte[] sequenceParameterSetExtension;
            for(Iterator i$ = sequenceParameterSetExtensions.iterator(); i$.hasNext(); size += (long)(2 + sequenceParameterSetExtension.length)) {
                sequenceParameterSetExtension = (byte[])i$.next();
            }
        }

        return size;
    }

    @Override
    public String toString() {
        // Shows the scalar fields only, not the parameter set bytes.
        return "AvcDecoderConfigurationRecord{configurationVersion=" + configurationVersion + ", avcProfileIndication=" + avcProfileIndication + ", profileCompatibility=" + profileCompatibility + ", avcLevelIndication=" + avcLevelIndication + ", lengthSizeMinusOne=" + lengthSizeMinusOne + ", hasExts=" + hasExtensions + ", chromaFormat=" + chromaFormat + ", bitDepthLumaMinus8=" + bitDepthLumaMinus8 + ", bitDepthChromaMinus8=" + bitDepthChromaMinus8 + ", lengthSizeMinusOnePaddingBits=" + lengthSizeMinusOnePaddingBits + ", numberOfSequenceParameterSetsPaddingBits=" + sequenceParameterSetsPaddingBits + ", chromaFormatPaddingBits=" + chromaFormatPaddingBits + ", bitDepthLumaMinus8PaddingBits=" + bitDepthLumaMinus8PaddingBits + ", bitDepthChromaMinus8PaddingBits=" + bitDepthChromaMinus8PaddingBits + "}";
    }
}
