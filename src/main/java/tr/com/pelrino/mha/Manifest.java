package tr.com.pelrino.mha;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="tr.example.sampleapp.permission.C2D_MESSAGE";
  }
}
