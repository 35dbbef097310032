/*
 * Acts as a clipboard owner whose callback does nothing, so losing ownership of copied content
 * causes no action.
 */
package magic.launcher;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

final class ClipboardOwnerStub implements ClipboardOwner {
  ClipboardOwnerStub(LogDialog owner) {
  }

  public final void lostOwnership(Clipboard clipboard, Transferable transferable)
  {
  }

  private LogDialog owner;
}
