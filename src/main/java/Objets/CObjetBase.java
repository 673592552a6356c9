package Objets;

import app.file.DataReader;

import java.io.IOException;

/**
 * Root of everything a figure file holds: elements and calculation nodes. It knows its owning
 * list and the version of its class record in the file.
 */
public abstract class CObjetBase {
   public int version;
   protected CListeAction action;

   public CObjetBase() {
   }

   public CObjetBase(CListeAction action) {
      this.action = action;
   }

   /**
    * Subclasses read their own fields after calling this; the owning list is the one being read.
    */
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      // Subclasses call this first, so the owner is set before their fields are read.
      this.action = action;
   }
}
