// Stand-in for the grafika GLES helper's texture shader program: only its type.
package com.android.grafika.gles;

public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_EXT
    }

    final ProgramType programType;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
    }
}
