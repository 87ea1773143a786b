/*
 * Stores hop probabilities between units as a BigFloat matrix, with entry i,j read as the hop from
 * unit i to unit j. It builds a default ring, resizes tables while moving the last unit's links,
 * and gets its text form from RoutingTableConverter.
 */
package ru.ifmo.cis.education.JQMSNet.lib.Types;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatMatrixValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class RoutingTable extends BigFloatMatrixValue
   {
   private String type;

   public String getRoutingType()
      {
      return type;
      }

   private RoutingTable(BigFloat[][] matrix)
      {
      super(matrix);
      this.type=type;
      }

   public static RoutingTable produceLineTable(int unitsCount)
      {
      // For n = 2 the 3-square table has its single 1 in columns 1, 2 and 0 for rows 0, 1 and 2,
      // which forms a ring back to unit 0.
      BigFloat[][] matrix = new BigFloat[unitsCount + 1][unitsCount + 1];
      for (int i = 0; i < unitsCount + 1; i++)
         {
         int linkTo = i == unitsCount ? 0 : i + 1;
         for (int j = 0; j < unitsCount + 1; j++)
            matrix[i][j] = j == linkTo ? BigFloat.ONE.getCopy() : BigFloat.ZERO.getCopy();
         }
      return new RoutingTable(matrix);
      }

   public static RoutingTable produceTable(BigFloat[][] matrix)
      {
      return new RoutingTable(matrix);
      }

   public RoutingTable getCopyForSize(int size)
      {
      return (RoutingTable) getCopyForSize(size, size);
      }

   public Value getCopy()
      {
      return new RoutingTable(this.getMatrix());
      }



   public BigFloatMatrixValue getCopyForSize(int rows, int columns)
      {
      // Only the row counts are compared, so a request with equal rows returns a plain copy
      // whatever column count it asks for.
      if (rows == getRowsCount())
         return (BigFloatMatrixValue) getCopy();
      BigFloat[][] newMat = super.getCopyForSize(rows, columns).getMatrix();
      int oldrows = getRowsCount();
      int oldColumns;
      // Growing 3 rows to 5 moves old row 2 to row 4, zeroes row 2 over the old columns and sets
      // ones at (2,3) and (3,4).
      if (rows > getRowsCount()) // Resize up
         {
         for (int i = 0; i < getColumnsCount(); i++)
            {
            newMat[rows - 1][i] = getElement(oldrows - 1, i); //move last row to end
            newMat[oldrows - 1][i] = BigFloat.ZERO; //fill new row by zeros
            }
         for (int i = oldrows - 1; i < rows - 1; i++)
            newMat[i][i + 1] = BigFloat.ONE; //make chain up to the last unit

         }
      else  // Perform resize down
         {
         // When shrinking, for each kept column the first nonzero entry at or below the new last
         // row replaces that row's entry, and lastRowModifier totals how much those replacements
         // raised it.
         oldrows = getRowsCount();
         oldColumns=getColumnsCount();
         BigFloat lastRowModifier = BigFloat.ZERO;
         for (int j = 0; j < columns; j++)
            for (int i = rows - 1; i < oldrows; i++)
               {
               BigFloat element = getElement(i, j);
               if (element.getUnscaledValue()!=0)
                  {
                  BigFloat oldVal = newMat[rows - 1][j];
                  newMat[rows - 1][j] = element.getCopy();
                  lastRowModifier = lastRowModifier.add(element.substract(oldVal));
                  break;
                  }
               }
         // Each kept row adds the sum of its removed columns to its last kept column; on the last
         // row those replacement gains are subtracted back out.
         for (int i=0;i<rows;i++)
            {
            BigFloat newColValue = BigFloat.ZERO;
            for (int j=oldColumns-1;j>=columns;j--)
                 newColValue=newColValue.add(getElement(i,j));
            if (i==rows-1)
               newColValue=newColValue.substract(lastRowModifier);
            newMat[i][columns-1]=newMat[i][columns-1].add(newColValue);
            }
         }
      return new RoutingTable(newMat);
      }

   public BigFloat getPropabilityOfHop(int unitFrom,int unitTo)
      {
      try
         {
         return getElement(unitFrom, unitTo);
         }
      catch(IllegalArgumentException e)
         {
         // Indices that getElement rejects read as zero probability.
         return Portable.instance().intToBigFloat(0);
         }
      }

   public boolean isPathExist(int unitFrom,int unitTo)
      {
      // Only a strictly positive unscaled value counts as a route.
      return getPropabilityOfHop(unitFrom,unitTo).getUnscaledValue()>0;
      }

   public String toString()
      {
      return RoutingTableConverter.getInstance().asString(this);
      }

   }
