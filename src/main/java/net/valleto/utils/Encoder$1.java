package net.valleto.utils;
