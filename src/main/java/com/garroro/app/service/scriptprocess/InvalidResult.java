/*
 * Immutable value holding one detail string for an invalid outcome with the fixed code 2. Equality
 * and hashing depend on the detail alone.
 */
package com.garroro.app.service.scriptprocess;

import common.HashUtils;

public final class InvalidResult {
   public final String detail;

   public InvalidResult(String detail) {
      this.detail = detail;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }

      if(!(other instanceof InvalidResult)) {
         return false;
      }

      InvalidResult result = (InvalidResult)other;
      if(!this.detail.equals(result.detail)) {
         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The constant code is folded in first, giving 2 * 31 + detail.hashCode(), that is 62 plus
      // the detail's hash.
      return Integer.hashCode(2) * 31 + this.detail.hashCode();
   }

   @Override
   public final String toString() {
      // Renders Invalid(code=2, detail=...) with the detail followed by a closing parenthesis.
      StringBuilder builder = new StringBuilder("Invalid(code=2, detail=");
      return HashUtils.finish(this.detail, ")", builder);
   }
}
