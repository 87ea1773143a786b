/*
 * Provides four converters between text and a target kind of value: int, float, BigFloat and a
 * BigFloat matrix. The scalar ones delegate to the ValueConverter that vc takes from Portable
 * once, when the class loads. Matrices use a bracketed text form, each row in its own brackets
 * with cells split by commas, which asString writes and parseString reads.
 */
package ru.ifmo.cis.education.Modelation.portable;

/**
 * @tag portable
 */
public class VC {
    private static ValueConverter vc = Portable.instance().getValueConverter();

    public static IValueConverter IntVC = new IValueConverter() {
        public String asString(final Value value) {
            return vc.asString(value);
        }

        public Value parseString(final String string) {
            return new IntValue(vc.intValue(new StringValue(string)));
        }

        // Goes through text: the value is rendered, then reparsed as an int, so the result is
        // whatever intValue makes of that string.
        public Value translateValue(final Value value) {
            return parseString(vc.asString(value));
        }

        public boolean isInfinite(final Value value) {
            return false;
        }
    };


    public static IValueConverter FloatVC = new IValueConverter() {
        public String asString(final Value value) {
            return vc.asString(value);
        }

        public Value parseString(final String string) {
            return new FloatValue(vc.floatValue(new StringValue(string)));
        }

        public Value translateValue(final Value value) {
            return parseString(vc.asString(value));
        }

        public boolean isInfinite(final Value value) {
            return vc.isInfinite(value);
        }
    };


    public static IValueConverter BigFloatVC = new IValueConverter() {
        public String asString(final Value value) {
            return vc.asString(value);
        }

        public Value parseString(final String string) {
            return new BigFloatValue(vc.parseStringAsBigFloat(string));
        }

        public Value translateValue(final Value value) {
            return new BigFloatValue(vc.bigFloatValue(value));
        }

        public boolean isInfinite(final Value value) {
            return vc.isInfinite(value);
        }
    };


    public static IValueConverter MatrixVC = new IValueConverter() {
        public String asString(final Value value) {
            // Writes each row as [a,b,...] inside one outer pair, cells via their toString, so a
            // 2x3 matrix gives [[1,2,5],[5,62,15]]; any other value yields null.
            if (value instanceof BigFloatMatrixValue) {
                final BigFloatMatrixValue fmv = (BigFloatMatrixValue) value;
                StringBuffer result = new StringBuffer("[");
                for (int row = 0; row < fmv.getRowsCount(); row++) {
                    if (row != 0) {
                        result.append(",");
                    }
                    result.append("[");
                    for (int col = 0; col < fmv.getColumnsCount(); col++) {
                        if (col != 0) {
                            result.append(",");
                        }
                        result.append(fmv.getElement(row, col).toString());
                    }
                    result.append("]");
                }
                result.append("]");
                return result.toString();
            }
            return null;
        }

        public Value parseString(final String string) {
            // Counts '[' from index 1, skipping the outer bracket, so "[[1,2,5],[5,62,15]]" gives
            // 2 rows.
            int rcount = 0;
            int sc = 0;
            while ((sc = string.indexOf("[", sc + 1)) != -1) {
                rcount++;
            }
            int cc;
            // Columns are the commas before the first ']' plus one: ']' is at 7 and the commas at
            // 3 and 5, so 3; with no ']' the count stays 1.
            int en = string.indexOf("]");
            int ccount = 1;
            if (en != -1) {
                cc = 0;
                while ((cc = string.indexOf(",", cc + 1)) != -1
                        && en > cc) {
                    ccount++;
                }
            }
            // ccount is at least 1, so only a string with no inner '[' falls through to a 1x1 zero
            // matrix.
            if (ccount > 0 && rcount > 0) {
                BigFloat[][] matrix = new BigFloat[rcount][ccount];
                int cchar = 1;
                int echar;
                for (int row = 0; row < rcount; row++) {
                    // Steps past this row's '[': row 0 starts at index 2, row 1 at 10.
                    cchar = string.indexOf('[', cchar) + 1;
                    for (int col = 0; col < ccount; col++) {
                        if (col != ccount - 1) {
                            // A cell ends at the next comma, the last one at the row's ']'; cell
                            // "1" spans 2..3, then the scan resumes at 4. A missing delimiter ends
                            // the row and leaves its unreached cells null.
                            echar = string.indexOf(',', cchar);
                        } else {
                            echar = string.indexOf(']', cchar);
                        }
                        if (echar == -1 || cchar == -1) {
                            break;
                        }
                        matrix[row][col] = vc.parseStringAsBigFloat(string.substring(cchar, echar));
                        cchar = echar + 1;
                    }
                    if (cchar == -1) {
                        break;
                    }
                }
                return new BigFloatMatrixValue(matrix);
            }
            return new BigFloatMatrixValue(new BigFloat[][]{{vc.bigFloatValue(IntValue.ZERO)}});
        }

        public Value translateValue(final Value value) {
            // Matrices pass through unchanged; a scalar becomes a 1x1 matrix of its BigFloat form.
            if (value instanceof BigFloatMatrixValue) {
                return value;
            }

            return new BigFloatMatrixValue(new BigFloat[][]{{vc.bigFloatValue(value)}});
        }

        public boolean isInfinite(final Value value) {
            return false;
        }
    };
}
