// Stand-in for MVVMHabit's BaseModel (JitPack only): the base of the repositories.
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
