/*
 * Compresses and restores data with the LZMA SDK in one fixed layout: the encoder's property
 * bytes, then the uncompressed length as eight bytes low byte first, then the encoded stream.
 * compressFile and encode write this layout from a file or a byte array. decompressFile and decode
 * read it back, so either reader accepts the output of either writer. All four use the same static
 * encoder settings, print any exception instead of throwing it, and keep no state between calls.
 */
package com.quarinor.link.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Wraps the LZMA SDK encoder and decoder for files and byte arrays. Exceptions are printed
 * here and never rethrown, so a caller sees failure only as missing, empty or partial output.
 */
public class ByteCompressor {

    public static void compressFile(String inputFilePath, String outputFilePath) {
        File inFile = null;
        File outFile = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            System.out.println("encoder start");
            inFile = new File(inputFilePath);
            outFile = new File(outputFilePath);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            inputStream = new BufferedInputStream(new FileInputStream(inFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            lzma.sdk.lzma.Encoder encoder = new lzma.sdk.lzma.Encoder();
            // Each setter reports a rejected value by returning false; the thrown exception skips
            // everything after it, so no property or length bytes are written and the output file
            // is left empty.
            if (!encoder.setDictionarySize((int) DICTSIZE)) throw new Exception("Incorrect dictionary size");
            if (!encoder.setNumFastBytes(FASTBYTES)) throw new Exception("Incorrect -fb value");
            if (!encoder.setLcLpPb(LITERALCONTEXTBITS, LITERALPOSITIONBITS, POSITIONBITS)) throw new Exception("Incorrect -lc or -lp or -pb value");
            // With false, no end marker is written, so a reader has to stop at the stored length,
            // which is why the eight length bytes below are needed.
            encoder.setEndMarkerMode(PRINTPROGRESS);
            encoder.writeCoderProperties(outputStream);
            final long fileSize = inFile.length();
            System.out.println("filesize: " + fileSize);
            System.out.println("dictionarySize: " + DICTSIZE);
            // Writes the 64-bit length low byte first; a 300-byte input (0x12C) gives 2C 01
            // followed by six zero bytes.
            for (int i = 0; i < 8; i++) {
                outputStream.write((int)(fileSize >>> (8 * i)) & 0xFF);
            }
            // Sizes of -1 make the encoder read until the input stream ends; null means no
            // progress callback.
            encoder.code(inputStream, outputStream, -1, -1, null);
            outputStream.flush();
            System.out.println("encoder end");

            // The source file is deleted only after the encoded data was flushed; any earlier
            // exception jumps past this line and the input stays in place.
            inFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void decompressFile(String inputFilePath, String outputFilePath) {
        File inFile = null;
        File outFile = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            inFile = new File(inputFilePath);
            outFile = new File(outputFilePath);
            inputStream = new BufferedInputStream(new FileInputStream(inFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));

            // The five property bytes come first, as writeCoderProperties wrote them; a read that
            // returns fewer aborts before any output is written.
            byte [] properties = new byte[5];
            if (inputStream.read(properties, 0, 5) != 5)
                throw new Exception("input .lzma file is too short");
            lzma.sdk.lzma.Decoder decoder = new lzma.sdk.lzma.Decoder();
            if (!decoder.setDecoderProperties(properties))
                throw new Exception("Incorrect stream properties");
            long outSize = 0;
            // The eight length bytes, low byte first, as compressFile writes them. A header cut
            // short aborts.
            for (int i = 0; i < 8; i++)
            {
                int v = inputStream.read();
                if (v < 0)
                    throw new Exception("Can't read stream size");
                outSize |= ((long)v) << (8 * i);
            }
            // The decoder stops after outSize bytes and returns false on corrupt data; bytes
            // already written before an error remain in the output file.
            if (!decoder.code(inputStream, outputStream, outSize))
                throw new Exception("Error in data stream");
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encoder settings
     */
    private final static long DICTSIZE = 1 << 14;
    /**
     * Settings shared by compressFile and encode: 32 fast bytes, lc 3, lp 0, pb 2, and a
     * 16384-byte (1 << 14) dictionary.
     */
    private static final int FASTBYTES = 32;
    private static final int LITERALCONTEXTBITS = 3;
    private static final int LITERALPOSITIONBITS = 0;
    private static final int POSITIONBITS = 2;
    /**
     * Used only as the argument to setEndMarkerMode in both encoders.
     */
    private static final boolean PRINTPROGRESS = false;

    /**
     * encode
     */
    public static byte[] encode(byte[] input) {
        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            System.out.println("encoder start");
            inputStream = new ByteArrayInputStream(input);
            outputStream = new ByteArrayOutputStream();
            lzma.sdk.lzma.Encoder encoder = new lzma.sdk.lzma.Encoder();
            if (!encoder.setDictionarySize((int) DICTSIZE)) throw new Exception("Incorrect dictionary size");
            if (!encoder.setNumFastBytes(FASTBYTES)) throw new Exception("Incorrect -fb value");
            if (!encoder.setLcLpPb(LITERALCONTEXTBITS, LITERALPOSITIONBITS, POSITIONBITS)) throw new Exception("Incorrect -lc or -lp or -pb value");
            encoder.setEndMarkerMode(PRINTPROGRESS);
            encoder.writeCoderProperties(outputStream);
            // The header records the array length, so decode can rebuild an array of the same
            // size.
            final long fileSize = input.length;
            System.out.println("filesize: " + fileSize);
            System.out.println("dictionarySize: " + DICTSIZE);
            for (int i = 0; i < 8; i++)
                outputStream.write((int)(fileSize >>> (8 * i)) & 0xFF);
            encoder.code(inputStream, outputStream, -1, -1, null);
            outputStream.flush();
            System.out.println("encoder end");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Closing a ByteArrayOutputStream keeps its contents, so this returns whatever was
        // written, which may be only a partial header if encoding failed; an empty array comes
        // back only when the output stream was never created.
        return (outputStream != null) ?  outputStream.toByteArray() : new byte[0];
    }

    /**
     * decode
     */
    public static byte[] decode(byte[] input) {
        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = new ByteArrayInputStream(input);
            outputStream = new ByteArrayOutputStream();
            byte [] properties = new byte[5];
            // Reads the same 13-byte header as decompressFile; input shorter than that produces an
            // empty result.
            if (inputStream.read(properties, 0, 5) != 5)
                throw new Exception("input .lzma file is too short");
            lzma.sdk.lzma.Decoder decoder = new lzma.sdk.lzma.Decoder();
            if (!decoder.setDecoderProperties(properties))
                throw new Exception("Incorrect stream properties");
            long outSize = 0;
            for (int i = 0; i < 8; i++)
            {
                int v = inputStream.read();
                if (v < 0)
                    throw new Exception("Can't read stream size");
                outSize |= ((long)v) << (8 * i);
            }
            if (!decoder.code(inputStream, outputStream, outSize))
                throw new Exception("Error in data stream");
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a data error, the bytes decoded so far are returned, with no signal of the failure
        // beyond the printed stack trace.
        return (outputStream != null) ?  outputStream.toByteArray() : new byte[0];
    }
}
