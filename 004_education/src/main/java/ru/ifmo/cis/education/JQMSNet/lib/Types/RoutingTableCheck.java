/*
 * Validates a routing matrix and records error bit flags for each cell and each row. isValid
 * rebuilds the error table for the matrix it is given. isValidImpl and isValidRow re-run it only
 * when handed a different object than last time, then read the cached codes, so all three methods
 * share lastChecked and lastErrors.
 */
package ru.ifmo.cis.education.JQMSNet.lib.Types;

import ru.ifmo.cis.education.Modelation.lib.Validation.MatrixCheck;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatMatrixValue;

public class RoutingTableCheck extends MatrixCheck
   {

   /**
    * Holds one row per unit plus one extra trailing column, at index ROW_ERROR_COLUMN, for errors
    * that concern the whole row.
    */
   private int[][] lastErrors = null;
   private BigFloatMatrixValue lastChecked = null;
   /**
    * The flags are distinct bits, so row codes combine with OR: a row whose sum is off and which
    * cannot reach unit 0 holds 0b1100, which is 12.
    */
   public static final int VALUE_RANGE_CHECK = 0b1;
   public static final int UNIT_IS_NOT_ACCESSIBLE = 0b10;
   public static final int OUTPUT_PROPABILITY_IS_NOT_FULL = 0b100;
   public static final int SINK_IS_NOT_ACCESSIBLE_FROM=0b1000;
   private int ROW_ERROR_COLUMN = 0;

   private static final byte UNKNOWN = 0,
                             ACCESSIBLE = 1,
                             IN_SEARCH = 2;

   protected boolean isValid(BigFloatMatrixValue value)
      {
      lastChecked = value;
      lastErrors = new int[value.getRowsCount()][value.getColumnsCount() + 1];
      ROW_ERROR_COLUMN = value.getColumnsCount();
      // A non-square matrix is rejected before any code is set, so every cell and row code stays
      // zero.
      if (value.getColumnsCount() != value.getRowsCount())
         return false;
      boolean valid = true;
      boolean[] incomingMap = new boolean[value.getRowsCount()];
      for (int i = 0; i < value.getRowsCount(); i++)
         {
         BigFloat rowSumm = BigFloat.ZERO;
         for (int j = 0; j < value.getColumnsCount(); j++)
            {
            BigFloat curVal = value.getElement(i, j);
            if (curVal.compareTo(BigFloat.ZERO) < 0 || curVal.compareTo(BigFloat.ONE) > 0)
               {
               valid = false;
               lastErrors[i][j] = VALUE_RANGE_CHECK;
               }
            // Any nonzero entry in column j marks unit j as having an incoming link.
            if (!curVal.equals(BigFloat.ZERO))
               incomingMap[j] = true;
            rowSumm = rowSumm.add(curVal);
            }
         // The row sum must equal ONE exactly by BigFloat equals, with no tolerance.
         if (!rowSumm.equals(BigFloat.ONE))
            {
            valid = false;
            lastErrors[i][ROW_ERROR_COLUMN] |= OUTPUT_PROPABILITY_IS_NOT_FULL;
            }
         }
      for (int i = 0; i < value.getRowsCount(); i++)
         {
         if (!incomingMap[i])
            {
            valid = false;
            lastErrors[i][ROW_ERROR_COLUMN] |= UNIT_IS_NOT_ACCESSIBLE;
            }
         }
      //Check accessibility
      byte[] accessibility = new byte[value.getRowsCount()];
      byte[] back_accessibility = new byte[value.getRowsCount()];
      boolean finish = false;
      // Two searches start at unit 0. The forward one finds units reachable from it; the backward
      // one, reading column i, finds units that can reach it.
      accessibility[0] = IN_SEARCH;
      back_accessibility[0] = IN_SEARCH;
      // Sweeps repeat until a whole sweep marks no new unit. Each IN_SEARCH unit marks its unknown
      // neighbours and then becomes ACCESSIBLE, so a unit marked at a higher index is expanded in
      // the same sweep.
      while (!finish)
         {
         finish = true;
         for (int i = 0; i < accessibility.length; i++)
            {
            if (accessibility[i] == IN_SEARCH)
               {
               for (int j = 0; j < value.getColumnsCount(); j++)
                  if (value.getElement(i, j).getUnscaledValue() > 0 && accessibility[j] == UNKNOWN)
                     {
                     accessibility[j] = IN_SEARCH;
                     finish = false;
                     }
               accessibility[i] = ACCESSIBLE;
               }
            if (back_accessibility[i] == IN_SEARCH)
               {
               for (int j = 0; j < value.getColumnsCount(); j++)
                  if (value.getElement(j, i).getUnscaledValue() > 0 && back_accessibility[j] == UNKNOWN)
                     {
                     back_accessibility[j] = IN_SEARCH;
                     finish = false;
                     }
               back_accessibility[i] = ACCESSIBLE;
               }
            }
         }
      for (int i = 0; i < accessibility.length; i++)
         {
         if (accessibility[i] == UNKNOWN)
            {
            lastErrors[i][ROW_ERROR_COLUMN] |= UNIT_IS_NOT_ACCESSIBLE;
            valid = false;
            }
         if (back_accessibility[i] == UNKNOWN)
            {
            lastErrors[i][ROW_ERROR_COLUMN] |= SINK_IS_NOT_ACCESSIBLE_FROM;
            valid = false;
            }
         }
      return valid;
      }


   protected int isValidImpl(BigFloatMatrixValue vl, int row, int col)
      {
      // The cache is keyed by object identity, so a changed matrix passed in as the same object
      // keeps its old codes.
      if (lastChecked != vl)
         if (isValid(vl))
            return 0;
      return lastErrors[row][col];
      }

   public int isValidRow(BigFloatMatrixValue vl,int row)
      {
      if (lastChecked != vl)
         if (isValid(vl))
            return 0;
      return lastErrors[row][ROW_ERROR_COLUMN];
      }
   }
