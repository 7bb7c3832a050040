/*
 * Builds a play order over recorded pieces as [piece index, frame index] pairs that cover every
 * frame.
 */
package com.meltavex.camera.android.shortvideo.util;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;

import java.util.LinkedList;
import java.util.List;

public class PreviewUtils
{
    public enum SequenceMode
    {
        ASC, DESC
    };
    
    private static int step = 1;
    private static int firstIndex;
    private static int lastIndex;
    
    /**
     * ASC walks pieces and their frames from first to last, and DESC reverses both levels. For
     * pieces with 2 and 1 frames, ASC gives [0,0],[0,1],[1,0] and DESC gives [1,0],[0,1],[0,0].
     * Pieces without frames add nothing, and a null mode throws NullPointerException in the
     * switch.
     */
    public static LinkedList<int[]> buildSequence(List<RecordPiece> pieces, SequenceMode mode)
    {
        LinkedList<int[]> seq = new LinkedList<int[]>();
        
        switch(mode)
        {
            case ASC:
            {
                for(int i = 0; i < pieces.size(); i++)
                {
                    RecordPiece piece = pieces.get(i);
                    for(int j = 0; j < piece.frameIds.size(); j++)
                    {
                        seq.add(new int[]{i, j});
                    }
                }
                break;
            }
            case DESC:
            {
                for(int i = pieces.size() - 1; i >= 0; i--)
                {
                    RecordPiece piece = pieces.get(i);
                    for(int j = piece.frameIds.size() - 1; j >= 0; j--)
                    {
                        seq.add(new int[]{i, j});
                    }
                }
                break;
            }
        }
        return seq;
    }
}
