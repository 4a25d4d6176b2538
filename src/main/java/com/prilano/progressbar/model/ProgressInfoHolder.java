/*
 * Wraps one ProgressHolder: getProgress returns a new ProgressHolder built from its progress, and
 * setProgress writes another holder's progress into the wrapped one.
 */
package com.prilano.progressbar.model;

public class ProgressInfoHolder {
   private ProgressHolder holder;

   public ProgressInfoHolder(ProgressHolder origProgressHolder) {
      holder=origProgressHolder;
   }
   
   public ProgressHolder getProgress() {
     return new ProgressHolder(holder.getProgress());
   }

   public void setProgress(ProgressHolder progressHolder) {
      holder.setProgress(progressHolder.getProgress());
   }
   
}
