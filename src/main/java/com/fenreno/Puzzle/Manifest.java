package com.fenreno.Puzzle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission name string, scoped by the com.fenreno.Puzzle package prefix.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.fenreno.Puzzle.permission.C2D_MESSAGE";
    }
}
