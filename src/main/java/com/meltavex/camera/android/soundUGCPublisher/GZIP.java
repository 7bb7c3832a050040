package com.meltavex.camera.android.soundUGCPublisher;

/**
 * GZIP decompressor
 * 
 */
class GZIP {
  
  /**
   * Bits of the GZIP header flag byte, which selects the optional fields that follow.
   */
  private static final int FLAG_TEXT = 1;
  private static final int FLAG_HCRC = 2;
  private static final int FLAG_EXTRA = 4;
  private static final int FLAG_NAME = 8;
  private static final int FLAG_COMMENT = 16;
  // contants for block types
  private static final int BLOCK_STORED = 0;
  private static final int BLOCK_FIXED = 1;
  private static final int BLOCK_DYNAMIC = 2;
  @SuppressWarnings("unused")
  private static final int BLOCK_INVALID = 3;

  /**
   * Symbols 16 to 18 of the code-length alphabet repeat lengths. The MAX constants are the highest
   * symbols in the fixed tables.
   */
  private static final int CODE_LENGTH_REPEAT = 16;
  private static final int MAX_LIT_CODE = 287;
  private static final int MAX_DIST_CODE = 31;
  private static final int CODE_LENGTH_ZERO_LONG = 18;
  private static final int END_OF_BLOCK = 256;
  // upper bound of the DEFLATE expansion ratio (258 bytes per 2 bits at best)
  private static final long MAX_DEFLATE_RATIO = 1032;
  
  // input bit buffer
  private static int inPos, bitBuffer, bitOffset;
  
  // tables used to make Huffman tables
  private static final int[] LENGTH_EXTRA_BITS = {
      0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4,
      5, 5, 5, 5, 0,
      99, 99 };
  /**
   * Indexed by length symbol minus 257. Symbol 285 means exactly 258 with no extra bits.
   */
  private static final int[] LENGTH_BASE = {
      3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43, 51, 59, 67,
      83, 99, 115, 131, 163, 195, 227, 258, 0, 0 };
  private static final int[] DIST_EXTRA_BITS = {
      0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10,
      11, 11, 12, 12, 13, 13 };
  /**
   * Indexed by distance symbol 0 to 29. Example: symbol 4 has base 5 and one extra bit, so it
   * covers 5 to 6.
   */
  private static final int[] DIST_BASE = {
      1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193, 257, 385, 513, 769,
      1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
  
  /**
   * Order in which a dynamic header sends its 3-bit code-length-code lengths.
   */
  private static final int[] CODE_LENGTH_ORDER = {
      16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };
  
  /**
   * Read symbol with a Huffman table
   */
  private static int decodeSymbol(byte in[], int[] table) {
    // Bits are taken lowest first from each byte. A bitOffset of 0 means the next bit starts a new
    // byte. A negative node word is a leaf.
    int nodex = table[0]; // first node
    while (nodex >= 0) {
      if (bitOffset == 0) {
        bitBuffer = in[inPos++] & 0xff;
      }
      if ((bitBuffer & (1 << bitOffset)) == 0) {
        nodex = table[nodex >> 16];
      } else {
        nodex = table[nodex & 0xffff];
      }
      bitOffset = (bitOffset + 1) & 7; // adjust bitfield overflow
    }
    // A leaf word is 0x80000000 | symbol, so the low 16 bits give the symbol.
    return nodex & 0xffff;
  }
  
  /**
   * Read the code lengths for a Huffman table
   */
  private static byte[] readCodeLengths(byte in[], int[] table, int num) {
    // Expands num run-length-coded lengths. Example: symbol 18 with extra bits 0 writes 11 zeros.
    // A 16 after a zero run repeats 0.
    byte[] lengths = new byte[num];
    int i = 0;
    byte last = 0;
    while (i < num) {
      int code = decodeSymbol(in, table);
      if (code >= CODE_LENGTH_REPEAT) {
        // 16 = copy previous length 3-6 times
        if (code == CODE_LENGTH_REPEAT) {
          code = readBits(in, 2) + 3;
        } else if (code == 17) {
          // 17 = 3-10 zeros
          code = readBits(in, 3) + 3;
          last = 0;
        } else {
          // 18 = 11-138 zeros
          code = readBits(in, 7) + 11;
          last = 0;
        }
        while (code-- > 0) {
          lengths[i++] = last;
        }
      } else {
        lengths[i++] = last = (byte) code;
      }
    }
    return lengths;
  }
  
  
  /**
   * Decoder state lives in static fields, so two calls must never run at the same time.
   */
  public static byte[] decompress(byte[] input) throws Exception {
    if (input == null) return null;
    
    // Header fields are byte aligned while bitOffset is 0, so inPos can be moved directly.
    bitOffset = bitBuffer = inPos = 0; // no bits loaded
    // readBits is little-endian, so the bytes 1f 8b read as 0x8b1f. A method byte of 8 means
    // deflate.
    if ((readBits(input, 16) != 0x8b1f) || (readBits(input, 8) != 8)) {
      throw new Exception("Invalid GZIP format");
    }
    int flag = readBits(input, 8); // flags
    inPos += 6; // skip timestamp, extra flags and OS byte
    if ((flag & FLAG_EXTRA) != 0) {
      // XLEN is little-endian; that many extra-field bytes are skipped.
      inPos += readBits(input, 16);
    }
    if ((flag & FLAG_NAME) != 0) {
      // Name and comment end with a zero byte; the loop leaves inPos just past it.
      while (input[inPos++] != 0) {
      }
    }
    if ((flag & FLAG_COMMENT) != 0) {
      while (input[inPos++] != 0) {
      }
    }
    if ((flag & FLAG_HCRC) != 0) {
      inPos += 2;
    }
    int start = inPos;
    // read in the size
    inPos = input.length - 4;
    // ISIZE, the last four bytes, sizes the output. Later bounds checks reject any data that would
    // go past it.
    int outLen = readBits(input, 16) | (readBits(input, 16) << 16);
    // Limits allocation: a 1000-byte input allows at most 1032000 output bytes. A negative value
    // means ISIZE is above 2^31-1.
    if (outLen < 0 || outLen > (long) input.length * MAX_DEFLATE_RATIO) {
      throw new Exception("Invalid GZIP format");
    }
    byte[] output = new byte[outLen];
    // Two 16-bit reads leave bitOffset at 0, so decoding restarts on a byte boundary.
    inPos = start;
    
    // Now run the blocks of compressed data
    int pos = 0, block;
    do {
      int i;
      // read final-block bit, then block type (2 bits): 0 = stored, 1 = fixed, 2 = dynamic
      block = readBits(input, 1);
      int type = readBits(input, 2);
      switch (type) {
        case BLOCK_STORED:
          // Uncompressed block, just read in a stored length and data
          bitOffset = 0;
          // bitOffset was just zeroed, so LEN is read from the next whole byte.
          outLen = readBits(input, 16);
          // skip the uncompressed length inverse word
          i = readBits(input, 16);
          // Checks both the remaining input and the remaining output before copying.
          if (outLen > input.length - inPos || outLen > output.length - pos) {
            throw new Exception("Invalid GZIP format");
          }
          // copy compressed data straight to output
          System.arraycopy(input, inPos, output, pos, outLen);
          inPos += outLen;
          pos += outLen;
          break;
        
        default:
          int[] lenTab, distTab;
          
          // The dynamic header sends HLIT+257 literal lengths, HDIST+1 distance lengths and
          // HCLEN+4 code-length-code lengths.
          if (type == BLOCK_DYNAMIC) {
            // get the number of the different code types
            int nLen = readBits(input, 5) + 257;
            int nDist = readBits(input, 5) + 1;
            int nCode = readBits(input, 4) + 4;
            // read code length codes
            byte[] codeLen = new byte[19];
            // Code-length codes that are not sent stay 0 and get no tree entry.
            for (i = 0; i < nCode; i++) {
              codeLen[CODE_LENGTH_ORDER[i]] = (byte) readBits(input, 3);
            }
            // read length-distance lengths (codes)
            int[] tmp = buildHuffmanTable(codeLen, CODE_LENGTH_ZERO_LONG);
            // One code-length tree decodes the literal lengths and then the distance lengths.
            byte[] allLen = readCodeLengths(input, tmp, nLen + nDist);
            byte[] litLen = java.util.Arrays.copyOfRange(allLen, 0, nLen);
            // maxCode is the highest symbol index, hence nLen - 1.
            lenTab = buildHuffmanTable(litLen, nLen - 1);
            byte[] distLen = java.util.Arrays.copyOfRange(allLen, nLen, nLen + nDist);
            distTab = buildHuffmanTable(distLen, nDist - 1);
          } else {
            // Fixed tables, initialize the lengths
            byte[] tmp = new byte[MAX_LIT_CODE + 1];
            // The fixed literal table covers symbols 0 to 287, and every fixed distance code has 5
            // bits.
            for (i = 0; i <= 143; i++) {
              tmp[i] = 8;
            }
            for (i = 144; i <= 255; i++) {
              tmp[i] = 9;
            }
            for (i = 256; i <= 279; i++) {
              tmp[i] = 7;
            }
            for (i = 280; i <= MAX_LIT_CODE; i++) {
              tmp[i] = 8;
            }
            lenTab = buildHuffmanTable(tmp, MAX_LIT_CODE);
            byte[] distLengths = new byte[MAX_DIST_CODE + 1];
            for (i = 0; i < distLengths.length; i++) {
              distLengths[i] = 5;
            }
            distTab = buildHuffmanTable(distLengths, MAX_DIST_CODE);
          }
          while (true) {
            // Below 256 is a literal byte, 256 ends the block, and 257 to 285 start a
            // length/distance pair.
            int code = decodeSymbol(input, lenTab);
            if (code == END_OF_BLOCK) {
              // BLOCK_END
              break;
            } else if (code > END_OF_BLOCK) {
              code -= 257;
              // Example: symbol 266 gives index 9, base 13 and one extra bit, so lengths 13 to 14.
              outLen = LENGTH_BASE[code];
              int nb = LENGTH_EXTRA_BITS[code];
              if (nb > 0) {
                outLen += readBits(input, nb);
              }
              code = decodeSymbol(input, distTab);
              int dist = DIST_BASE[code];
              nb = DIST_EXTRA_BITS[code];
              if (nb > 0) {
                dist += readBits(input, nb);
              }
              // The distance may reach back only into bytes already written, and the length must
              // fit the output.
              if (dist <= 0 || dist > pos || outLen < 0 || outLen > output.length - pos) {
                throw new Exception("Invalid GZIP format");
              }
              // copy match in growing chunks (source and target may overlap)
              i = pos - dist;
              // Source and target overlap, so each pass copies dist bytes from i and then doubles
              // dist. Example: dist 1, length 5 copies 1, then 2, then the last 2.
              while (dist < outLen) {
                System.arraycopy(output, i, output, pos, dist);
                pos += dist;
                outLen -= dist;
                dist <<= 1;
              }
              System.arraycopy(output, i, output, pos, outLen);
              pos += outLen;
            } else {
              output[pos++] = (byte) code;
            }
            
          }
          break;
      }
    } while (block == 0);
    // Output is not trimmed; if decoding writes fewer bytes than ISIZE, the tail stays zero.
    return output;
  }
  
  /**
   * @param length
   *            number of bits to read
   */
  private static int readBits(byte input[], int length) {
    int ret;
    if (bitOffset == 0) { // buffer is empty
      bitBuffer = input[inPos++] & 0xff;
      ret = bitBuffer;
    } else {
      ret = bitBuffer >> bitOffset;
    }
    int n = 8 - bitOffset;
    while (n < length) {
      bitBuffer = (int) input[inPos++] & 0xff;
      ret |= bitBuffer << n;
      n += 8;
    }
    bitOffset = (bitOffset + length) & 7; // only 3 valid bits in buffer
    return ret & ((1 << length) - 1);
  }
  
  /**
   * Build the Huffman decoding tree
   * 
   */
  private static int[] buildHuffmanTable(byte[] codeLen, int maxCode) {
    int i;
    int code;
    int[] next_code;
    int nextNode;
    // Example: maxCode 287 gives 590 slots.
    int[] t = new int[16 + 2 * maxCode];
    // count number of all codes (code lengths 0..16)
    int[] bl_count = new int[17];
    for (i = 0; i < codeLen.length; i++) {
      bl_count[codeLen[i]]++;
    }
    // Length 0 marks an unused symbol and must not shift the start codes.
    bl_count[0] = 0;
    // Calculate the code start point
    next_code = new int[17];
    int _code = 0; // the lowest code is 0;
    // Canonical codes: each length starts right after the previous length's codes, shifted left
    // one bit. Example: lengths {2,1,3,3} give start codes 0, 2 and 6, so the codes are 10, 0, 110
    // and 111.
    for (i = 1; i <= 16; i++) {
      _code = (_code + bl_count[i - 1]) << 1;
      next_code[i] = _code;
    }
    
    // add all codes to the decoding tree
    nextNode = 1;
    // '0' bits branch to the left, '1' bits to the right; leaves hold 0x80000000 | symbol
    int codeLenLocal;
    for (i = 0; i <= maxCode; i++) {
      if ((codeLenLocal = codeLen[i]) != 0) {
        // Symbols of equal length take consecutive codes in symbol order.
        int codeNum = next_code[codeLenLocal]++;
        // add codes to tree
        int nodex = 0;
        // Code bits are walked from the most significant down, one tree level per bit.
        for (byte j = (byte) (codeLenLocal - 1); j >= 0; j--) {
          if ((codeNum & (1 << j)) == 0) {
            // '0' to the left (branch)
            int idx = t[nodex] >> 16;
            if (idx == 0) {
              // add a new node
              t[nodex] |= nextNode << 16;
              nodex = nextNode++;
            } else {
              // continue to next node
              nodex = idx;
            }
          } else {
            // '1' to the right
            int idx = t[nodex] & 0xffff;
            if (idx == 0) {
              // add a new node
              t[nodex] |= nextNode;
              nodex = nextNode++;
            } else {
              // continue to next node
              nodex = idx;
            }
          }
        }
        // Setting bit 31 makes the word negative, which ends the walk in decodeSymbol.
        t[nodex] = (i | 0x80000000);
      }
    }
    return t;
  }
}
