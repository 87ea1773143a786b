/*
 * Describes which attributes, submodels and global attributes a caller requests, each as an array
 * of names.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public interface ModelMatchingRequest
{
   public ValueName[] requestedAttributes();
   public ModelName[] requestedSubmodels();
   public ValueName[] requestedGlobalAttributes();
}
