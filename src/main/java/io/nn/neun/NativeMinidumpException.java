/*
 * Unchecked exception whose message is always the fixed MESSAGE text.
 */
package io.nn.neun;

public class NativeMinidumpException extends RuntimeException {

  public static final String MESSAGE = "Native exception read from a minidump file";

  public NativeMinidumpException() {
    super(MESSAGE);
  }
}
