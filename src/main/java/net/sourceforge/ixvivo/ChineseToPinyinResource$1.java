package net.sourceforge.ixvivo;
