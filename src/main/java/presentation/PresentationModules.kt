package presentation

import app.family.FamilyRefreshViewModel
import app.family.viewmodel.AddMemberViewModel
import family.admin.AdminRoleViewModel
import family.admin.FamilyMembersViewModel
import family.groups.FlagsViewModel
import family.groups.GroupCreateViewModel
import family.invite2.FamilyInviteViewModel
import family.viewmodel.FamilyGroupViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import viewmodel3.FamilyCheckViewModel
import family.admin.FamilyViewModel as AdminFamilyViewModel
import family.invite.InviteViewModel as OnboardingInviteViewModel
import family.viewmodel2.FamilyViewModel as InviteCodeFamilyViewModel
import invite.InviteViewModel as QrInviteViewModel

/**
 * View models of the family screens: adding members (smartphone and feature phone), invites by
 * link, code and QR, admin hand-over, leaving and refreshing the family, and the paywall check
 * before an invite. Each owner gets its own instance.
 */
private val presentationModule = module {
    viewModelOf(::AddMemberViewModel)
    viewModelOf(::GroupCreateViewModel)
    viewModelOf(::FlagsViewModel)
    viewModelOf(::OnboardingInviteViewModel)
    viewModelOf(::QrInviteViewModel)
    viewModelOf(::FamilyInviteViewModel)
    viewModelOf(::AdminRoleViewModel)
    viewModelOf(::FamilyMembersViewModel)
    viewModelOf(::AdminFamilyViewModel)
    viewModelOf(::FamilyGroupViewModel)
    viewModelOf(::InviteCodeFamilyViewModel)
    viewModelOf(::FamilyCheckViewModel)
    viewModelOf(::FamilyRefreshViewModel)
}

/** Module holder App loads: the family management and invite view models. */
object PresentationModules {
    fun getModule(): Module = presentationModule
}
